/*
 * Reads ref lists from Firebase: a node whose children are keys, decoded as a map of string to
 * boolean, where each key names an entry under a separate map query that holds the actual data.
 * readRefListOnce reads the key list once and hands it to LoadDataTypes, which starts one read per
 * key and completes a single Result with the gathered map. readRefList instead attaches a
 * RefListChildEventListener to the key node. Each added key opens a value read that reports into a
 * DataChildReadResult, and each removed key closes that read. FirebaseRefListListener owns the
 * child listener and every per-key read, so one close() tears them all down.
 */
package com.galnorio.storage.firebase;

import com.galnorio.debug.Debug;
import com.galnorio.debug.DebugInfo;
import com.galnorio.debug.DebugInfoProvider;
import com.galnorio.debug.DebugRef;
import com.galnorio.ebocore.tasks.Result;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.storage.DataChildReadResult;
import com.galnorio.storage.DataReadResult;
import com.galnorio.storage.KeyFactoryMgr;
import com.galnorio.storage.Listener;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.GenericTypeIndicator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RefLists {
  private static final EboLogger logger = EboLogger.get();

  /**
   * Completes the returned Result with a map from key to data once every listed key has been read.
   * An error from the key read or from any entry read is passed on through linkError. Keys whose
   * entry reads back null are left out of the map.
   */
  public static <DataType> Result<Map<String, DataType>> readRefListOnce(
      FirebaseSync sync,
      FirebaseListQuery<String> keyListQuery,
      FirebaseMapQuery<String, DataType> dataTypeQuery) {
    Result<Map<String, DataType>> result = new Result<>();
    logger.verbose().log("Reading ref list at %s", dataTypeQuery);
    // The key node is decoded with STRING_BOOL_TYPE, and its keys come back as a list.
    Result<List<String>> keysResult = sync.readMapListOnce(keyListQuery,
        STRING_BOOL_TYPE);
    keysResult.addListener(
        new LoadDataTypes<>(sync, dataTypeQuery, result));
    keysResult.linkError(result);
    return result;
  }

  /**
   * Live version of the read. The returned Listener's close() detaches the child listener and
   * every per-key read. Data for keys added later arrives through result.onChildAdded, and
   * removals arrive through result.onChildRemoved.
   */
  public static <Type> Listener readRefList(FirebaseSync firebaseSync,
                                            FirebaseListQuery<String> keysQuery,
                                            FirebaseMapQuery<String, Type> typeQuery,
                                            DataChildReadResult<String, Type> result) {
    FirebaseListQuery<String> fQuery = firebaseSync.getQuery(keysQuery);

    logger.verbose().log("Reading all child refs at %s", fQuery.node.toString());
    logger.verbose().log("Key type: %s", fQuery.dataClass.toString());

    FirebaseRefListListener resultListener =
        new FirebaseRefListListener(fQuery.node);
    logger.verbose().log(
        "Creating ref listener at %s", fQuery.node.toString());

    // queryIndex is kept so that a cancellation can be reported against this logged query.
    int queryIndex = firebaseSync.logQuery(fQuery.toString());

    RefListChildEventListener<Type> childEventListener =
        new RefListChildEventListener<>(firebaseSync, fQuery, typeQuery, result, resultListener,
            queryIndex);

    // The handle returned here is the one that close() later passes to removeEventListener.
    ChildEventListener platformChildListener = fQuery.node.addChildEventListener(childEventListener);
    logger.verbose().log("Created new listener %s to monitor %s", DebugRef.get(resultListener),
        fQuery.node.toString());
    // setChildListener may be called only once per FirebaseRefListListener, as its Debug.verify
    // checks.
    resultListener.setChildListener(platformChildListener);

    firebaseSync.addListener(resultListener);
    return resultListener;
  }

  /**
   * Type token that lets Firebase decode the key node into a Map<String, Boolean>. The anonymous
   * subclass keeps the generic type from being erased.
   */
  private static final GenericTypeIndicator<Map<String, Boolean>> STRING_BOOL_TYPE =
      new GenericTypeIndicator<Map<String, Boolean>>() {
      };

  /**
   * Turns child events on the key node into per-key data reads. Only additions and removals reach
   * the result; changed, moved and cancelled events are only logged or reported.
   */
  private static class RefListChildEventListener<Type>
      implements com.google.firebase.database.ChildEventListener {
    private final EboLogger logger;

    private final FirebaseSync firebaseSync;

    private final FirebaseListQuery<String> fQuery;
    private final FirebaseMapQuery<String, Type> firebaseMapQuery;
    private final DataChildReadResult<String, Type> result;
    private final FirebaseRefListListener resultListener;
    private final int queryIndex;

    RefListChildEventListener(FirebaseSync firebaseSync, FirebaseListQuery<String> fQuery,
                              FirebaseMapQuery<String, Type> firebaseMapQuery,
                              DataChildReadResult<String, Type> result,
                              FirebaseRefListListener resultListener,
                              int queryIndex) {
      logger = EboLogger.get(this);
      this.firebaseSync = firebaseSync;
      this.fQuery = fQuery;
      this.firebaseMapQuery = firebaseMapQuery;
      this.result = result;
      this.resultListener = resultListener;
      this.queryIndex = queryIndex;
    }

    @Override
    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
      // The converted key is used for the entry lookup and for the result. The per-key listener
      // map uses the raw snapshot key, which is the key onChildRemoved looks up.
      String key = KeyFactoryMgr.createKey(dataSnapshot.getKey(), fQuery.dataClass);
      logger.verbose().log("Got key %s", key);

      // Each key gets its own read on its map entry. onMissing and onError only log, so such keys
      // never reach result.
      Listener listener = firebaseSync.read(firebaseMapQuery.getEntry(key), new DataReadResult<Type>() {
        @Override
        public void onDataChanged(Type data) {
          logger.verbose().log("Data changed: %s", key);
          result.onChildAdded(key, data);
        }

        @Override
        public void onMissing() {
          logger.verbose().log("Missing: %s", key);
        }

        @Override
        public void onError(String errorMessage) {
          logger.error().log("Error reading data for key %s: %s", key, errorMessage);
        }
      });
      // Registering a second read under the same raw key fails Debug.verify in addListener.
      resultListener.addListener(dataSnapshot.getKey(), listener);
    }

    @Override
    public void onChildChanged(DataSnapshot dataSnapshot, String s) {
      logger.warning().log("List child changed?! %s", dataSnapshot.getRef().toString());
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
      logger.verbose().log("Child removed: %s", snapshot.getKey());
      // removeListener ignores keys with no read registered, so the removal is still reported for
      // them.
      resultListener.removeListener(snapshot.getKey());
      result.onChildRemoved(KeyFactoryMgr.createKey(snapshot.getKey(), fQuery.dataClass));
    }

    @Override
    public void onChildMoved(DataSnapshot dataSnapshot, String s) {
      logger.verbose().log("Child moved?! %s -> %s", dataSnapshot.getKey(), s);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
      logger.error().log(
          "Cancelled: %s (%s), Query: %s, Map: %s",
          databaseError.getMessage(), databaseError.getDetails(), fQuery.toString(),
          firebaseMapQuery.toString());
      // Passes the error, the node and the logged query index to firebaseSync. No callback is made
      // on result.
      firebaseSync.printFirebaseError(databaseError, fQuery.node, queryIndex);
    }
  }

  /**
   * Listener handle for one live ref list. It holds the key node's child listener and one value
   * Listener per raw key, and closes all of them together.
   */
  static class FirebaseRefListListener implements Listener, DebugInfoProvider {
    private static final boolean DEBUG = true;
    private final EboLogger logger;
    private final DatabaseReference node;
    /**
     * Keyed by raw snapshot key, with at most one Listener per key.
     */
    private final Map<String, Listener> valueListeners;
    private ChildEventListener childListener;

    FirebaseRefListListener(DatabaseReference node) {
      this.logger = EboLogger.get(this);
      this.valueListeners = new HashMap<>();
      this.node = node;
    }

    void setChildListener(ChildEventListener childListener) {
      Debug.verify(this.childListener == null);
      this.childListener = childListener;
    }

    public void addListener(String key, Listener listener) {
      Debug.verify(valueListeners.get(key) == null);
      valueListeners.put(key, listener);
    }

    /**
     * Closes and drops the key's read if one is present; unknown keys are ignored.
     */
    public void removeListener(String key) {
      if (valueListeners.get(key) != null) {
        logger.verbose().log("Removing listener for key %s: %s",
            key, valueListeners.get(key).toString());
        valueListeners.get(key).close();
      }
      valueListeners.remove(key);
    }

    @Override
    public void close() {
      // Detaches the key node listener, then closes every per-key read and empties the map.
      logger.verbose().log("Closing ref listener %s", toString());
      logger.verbose().log("Closing listener at %s", node.toString());
      node.removeEventListener(childListener);
      for (Listener listener : valueListeners.values()) {
        listener.close();
      }
      valueListeners.clear();
    }

    @Override
    public String toString() {
      return "RefListListener@" + node;
    }

    @Override
    public DebugInfo getDebugInfo() {
      // Reports how many per-key reads are open and which node is watched.
      DebugInfo debugInfo = new DebugInfo();
      debugInfo.add("Value Listeners", valueListeners.size());
      debugInfo.add("Node", node.toString());
      return debugInfo;
    }
  }

  /**
   * Success callback for the key list. It starts one readOnce per key and completes result when
   * the pending set empties.
   */
  private static class LoadDataTypes<DataType> implements Result.SuccessCallback<List<String>> {
    private final FirebaseSync firebaseSync;
    private final FirebaseMapQuery<String, DataType> query;
    private final Result<Map<String, DataType>> result;
    private final Map<String, DataType> resultStorage = new HashMap<>();
    /**
     * Keys whose reads have not yet succeeded; filled in onSuccess.
     */
    private Set<String> pendingKeys;

    LoadDataTypes(FirebaseSync firebaseSync, FirebaseMapQuery<String, DataType> query,
                  Result<Map<String, DataType>> result) {
      this.firebaseSync = firebaseSync;
      this.query = query;
      this.result = result;
    }

    @Override
    public void onSuccess(List<String> keys) {
      pendingKeys = new HashSet<>(keys);
      // No keys means nothing will be read, so complete right away.
      if (pendingKeys.isEmpty()) {
        result.setResult(resultStorage);
      }
      for (String key : keys) {
        // Example: for keys [a, b], pendingKeys starts as {a, b}. It becomes {b} after one read
        // and empty after the other, in either order, and only then does setResult get the
        // collected map.
        Result<DataType> dataResult = firebaseSync.readOnce(query.getEntry(key));
        dataResult.setSuccessCallback(data -> {
          // A null value still counts as done, but the key is left out of the map.
          if (data != null) {
            resultStorage.put(key, data);
          }

          pendingKeys.remove(key);
          logger.verbose().log("Read data for %s, keys left: %d", key, pendingKeys.size());
          if (pendingKeys.isEmpty()) {
            result.setResult(resultStorage);
          }
        });
        // A failing entry read forwards its error to result.
        dataResult.linkError(result);
      }
    }
  }
}
