/*
 * Stand-in for the Cloud Firestore client's Query (see FirebaseFirestore): each call gives a new,
 * narrowed query, and get() runs it over the in-process store.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Query {
  public enum Direction { ASCENDING, DESCENDING }

  final FirebaseFirestore firestore;
  final String collection;
  private final UnaryOperator<Stream<QueryDocumentSnapshot>> steps;

  Query(FirebaseFirestore firestore, String collection,
      UnaryOperator<Stream<QueryDocumentSnapshot>> steps) {
    this.firestore = firestore;
    this.collection = collection;
    this.steps = steps;
  }

  public Query whereEqualTo(String field, Object value) {
    return then(documents -> documents.filter(d -> d.get(field) != null
        && compare(d.get(field), value) == 0));
  }

  public Query orderBy(String field, Direction direction) {
    Comparator<QueryDocumentSnapshot> order = (a, b) -> compare(a.get(field), b.get(field));
    return then(documents -> documents.filter(d -> d.get(field) != null)
        .sorted(direction == Direction.ASCENDING ? order : order.reversed()));
  }

  public Query limit(long limit) {
    return then(documents -> documents.limit(limit));
  }

  /** Answers at once; the task's listeners still run on the main looper, as the client's do. */
  public Task<QuerySnapshot> get() {
    List<QueryDocumentSnapshot> snapshots = new ArrayList<>();
    for (Map.Entry<String, Map<String, Object>> document :
        firestore.documents(collection).entrySet()) {
      snapshots.add(new QueryDocumentSnapshot(document.getKey(), document.getValue()));
    }
    return Tasks.forResult(
        new QuerySnapshot(steps.apply(snapshots.stream()).collect(Collectors.toList())));
  }

  private Query then(UnaryOperator<Stream<QueryDocumentSnapshot>> step) {
    return new Query(firestore, collection, documents -> step.apply(steps.apply(documents)));
  }

  /** Numbers compare by value whatever their boxed type; anything else by its text. */
  private static int compare(Object a, Object b) {
    if (a instanceof Number && b instanceof Number) {
      return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    }
    return Objects.toString(a).compareTo(Objects.toString(b));
  }
}
