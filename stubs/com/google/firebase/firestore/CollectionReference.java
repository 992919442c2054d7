/*
 * Stand-in for the Cloud Firestore client's CollectionReference (see FirebaseFirestore): a query
 * over a whole collection, and the way to one of its documents.
 */
package com.google.firebase.firestore;

public class CollectionReference extends Query {
  CollectionReference(FirebaseFirestore firestore, String collection) {
    super(firestore, collection, documents -> documents);
  }

  public DocumentReference document(String id) {
    return new DocumentReference(firestore.documents(collection), id);
  }
}
