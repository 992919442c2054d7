/*
 * Stand-in for the Cloud Firestore client's DocumentReference (see FirebaseFirestore): update
 * changes the stored document, so later queries see the new fields.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
  private final Map<String, Map<String, Object>> collection;
  private final String id;

  DocumentReference(Map<String, Map<String, Object>> collection, String id) {
    this.collection = collection;
    this.id = id;
  }

  public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
    Map<String, Object> document = collection.get(id);
    if (document == null) {
      // As the client does, an update never creates a document.
      return Tasks.forException(new IllegalStateException("No document to update: " + id));
    }
    document.put(field, value);
    for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
      document.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
    }
    return Tasks.forResult(null);
  }
}
