/*
 * Stand-in for the Cloud Firestore client, which isn't served here: an in-process document store.
 * Its collections are seeded once per process from stubs/firestore-seed.json, and writes stay in
 * memory, where later queries see them.
 */
package com.google.firebase.firestore;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseFirestore {
  private static FirebaseFirestore instance;

  /** Collection name to document id to the document's fields, in the seed file's order. */
  final Map<String, Map<String, Map<String, Object>>> collections = new LinkedHashMap<>();

  private FirebaseFirestore(JSONObject seed) throws JSONException {
    for (Iterator<String> names = seed.keys(); names.hasNext(); ) {
      String name = names.next();
      JSONObject documents = seed.getJSONObject(name);
      Map<String, Map<String, Object>> collection = new LinkedHashMap<>();
      for (Iterator<String> ids = documents.keys(); ids.hasNext(); ) {
        String id = ids.next();
        JSONObject document = documents.getJSONObject(id);
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Iterator<String> keys = document.keys(); keys.hasNext(); ) {
          String key = keys.next();
          fields.put(key, document.get(key));
        }
        collection.put(id, fields);
      }
      collections.put(name, collection);
    }
  }

  public static synchronized FirebaseFirestore getInstance() {
    if (instance == null) {
      try (InputStream in = FirebaseFirestore.class.getResourceAsStream("/firestore-seed.json")) {
        instance = new FirebaseFirestore(
            new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
      } catch (Exception e) {
        throw new IllegalStateException("Can't read the seed file firestore-seed.json", e);
      }
    }
    return instance;
  }

  public CollectionReference collection(String name) {
    return new CollectionReference(this, name);
  }

  Map<String, Map<String, Object>> documents(String collection) {
    return collections.computeIfAbsent(collection, name -> new LinkedHashMap<>());
  }
}
