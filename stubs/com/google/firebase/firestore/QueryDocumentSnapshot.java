/*
 * Stand-in for the Cloud Firestore client's QueryDocumentSnapshot (see FirebaseFirestore): a copy
 * of one document's fields as the query read them.
 */
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public class QueryDocumentSnapshot {
  private final String id;
  private final Map<String, Object> data;

  QueryDocumentSnapshot(String id, Map<String, Object> data) {
    this.id = id;
    this.data = new LinkedHashMap<>(data);
  }

  public String getId() {
    return id;
  }

  public Object get(String field) {
    return data.get(field);
  }

  /** Builds the class through its no-argument constructor and fills its fields by name. */
  public <T> T toObject(Class<T> type) {
    try {
      T object = type.getDeclaredConstructor().newInstance();
      for (Field field : type.getDeclaredFields()) {
        if (Modifier.isStatic(field.getModifiers()) || !data.containsKey(field.getName())) {
          continue;
        }
        field.setAccessible(true);
        field.set(object, convert(data.get(field.getName()), field.getType()));
      }
      return object;
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException("Can't make " + type.getName() + " from document " + id, e);
    }
  }

  /** A stored whole number takes an Int field's type, as the app's classes declare. */
  private static Object convert(Object value, Class<?> type) {
    if (value instanceof Number && (type == int.class || type == Integer.class)) {
      return ((Number) value).intValue();
    }
    return value;
  }
}
