/*
 * Wraps a Firebase Realtime Database connection for one signed-in user. login stores the user id,
 * resolves the root reference from the connection info, creates a blob store and derives the
 * per-user root at <root>/users/<userId>. The query* factories bind a node under the root or a
 * user root to the classes used to decode it, and the read and write methods take those query
 * objects. One-shot reads complete a Result from a single-value listener, while read and readMap
 * attach persistent listeners and return a FirebaseListener that closeListener detaches. Writes go
 * through setValue, which turns the database task into a ListenableFuture, and list nodes are
 * stored as maps from each item's string form to true.
 */
package com.galnorio.storage.firebase;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnorio.debug.Debug;
import com.galnorio.debug.DebugRef;
import com.galnorio.ebocore.tasks.Result;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.ebologger.LogArgs;
import com.galnorio.storage.DataChildReadResult;
import com.galnorio.storage.DataReadResult;
import com.galnorio.storage.KeyFactoryMgr;
import com.galnorio.storage.Listener;
import com.galnorio.storage.blobs.BlobStore;
import com.galnorio.storage.blobs.FirebaseBlobStore;
import com.galnorio.storage.domain.FirebaseConnectionInfo;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class FirebaseSync {
    /**
     * When false, logQuery returns 0 without recording anything, dumpQuery does nothing, readMap
     * skips its extra logging and setValue takes the branch that completes its future on failure
     * too.
     */
    static final boolean DEBUG = false;
    private static final boolean LOG_WRITES = true;
    private static final int MAX_LISTENERS = Integer.MAX_VALUE;
    private static final boolean STRICT_ERRORS = true;
    private static final EboLogger logger = EboLogger.get();
    @Nullable
    FirebaseDatabase database;
    /**
     * Set to true only at the end of login, after the roots and blob store exist; nothing in this
     * class sets it back to false.
     */
    private boolean isConnected;
    /**
     * Resolved in login from the connection URL; every root* query and getCustomUserRoot
     * dereference it, so they need login to have run first.
     */
    DatabaseReference root;
    @Nullable
    DatabaseReference userRoot;
    @Nullable
    private String userId;
    /**
     * Holds the listeners registered by readMap or passed to addListener until closeListener
     * removes them.
     */
    private final List<Listener> activeListeners = new ArrayList<>();

    // Blob storage, backed by Firebase.
    private FirebaseBlobStore blobStore;
    /**
     * Filled only when DEBUG is true, keyed by the index logQuery returns, so dumpQuery can print
     * the description and creation stack of a failing query.
     */
    private final Map<Integer, QueryDebugInfo> queryLookup = new HashMap<>();
    /**
     * Pre-incremented before each use, so the first recorded query gets index 1 and 0 can stand
     * for "not recorded".
     */
    private int debugQueryIndex;

    /**
     * Joins the segments with "/" and adds no leading or trailing slash; for example
     * joinPath("users", "abc", "prefs") gives "users/abc/prefs".
     */
    public static String joinPath(String... path) {
        return TextUtils.join("/", path);
    }

    /**
     * Pairs a query description with an exception created at construction time, so the stack of
     * whoever built the query can be logged later.
     */
    private static class QueryDebugInfo {
        private final Exception callstack;
        private final String query;

        QueryDebugInfo(@NonNull String query) {
            Debug.verify(null != query);
            Exception callstack = null;
            // Throwing and catching at once gives an exception whose stack trace starts at this
            // constructor, which is what dump later prints.
            try {
                throw new Exception();
            } catch (Exception e) {
                // Capture the call stack of the query's creator.
                callstack = e;
            }
            this.callstack = callstack;
            this.query = query;
        }

        /**
         * Logs at error level with the stored stack attached; only reached through dumpQuery when
         * DEBUG is true.
         */
        void dump() {
            logger.error().exception(callstack).log("Query: %s", LogArgs.nullable(query));
        }
    }


    /**
     * Rebuilds each string key as KeyType through KeyFactoryMgr and copies the value across; if
     * two string keys turn into equal keys, the later entry replaces the earlier one in out.
     */
    static private <KeyType, DataType> void convertMap(Map<String, DataType> in, Map<KeyType, DataType> out,
                                                       Class<KeyType> keyClass) {
        for (Map.Entry<String, DataType> elem : in.entrySet()) {
            out.put(KeyFactoryMgr.createKey(elem.getKey(), keyClass), elem.getValue());
        }
    }

    /**
     * Builds a multi-line text from the FirebaseAuth current user and each linked provider; with
     * no signed-in user the text is just "No current user".
     */
    public static String getDebugInfo() {
        StringBuilder sb = new StringBuilder(1024);
        final FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = auth.getCurrentUser();
        if (null == currentUser) {
            sb.append("No current user");
        } else {
            sb.append("Firebase user: ");
            sb.append(currentUser.getDisplayName());
            sb.append("\n");

            sb.append("Firebase email: ");
            sb.append(currentUser.getEmail());
            sb.append("\n");

            sb.append("Firebase provider: ");
            sb.append(currentUser.getProviderId());
            sb.append("\n");

            sb.append("Firebase user ID: ");
            sb.append(currentUser.getUid());
            sb.append("\n");

            for (UserInfo info : currentUser.getProviderData()) {
                sb.append("Sub provider: ");
                sb.append(info.getProviderId());
                sb.append("\n");

                sb.append("Sub email: ");
                sb.append(info.getEmail());
                sb.append("\n");

                sb.append("Sub ID: ");
                sb.append(info.getUid());
                sb.append("\n");

                sb.append("Sub name: ");
                sb.append(info.getDisplayName());
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Must run before any query or read, because it sets root and, through setup, userRoot.
     */
    public void login(@Nullable String userId,
                      @NonNull FirebaseConnectionInfo firebaseConnectionInfo) {
        logger.verbose().log("Setting up Firebase storage, userId=%s", userId);

        // userId has to be stored before setup runs, since setup reads it to build userRoot.
        this.userId = userId;
        database = Debug.notNull(firebaseConnectionInfo.getDatabase());
        root = database.getReferenceFromUrl(firebaseConnectionInfo.getUrl());
        blobStore = new FirebaseBlobStore(database.getApp());

        // isConnected is set only after setup returns, so it turns true once both roots are in
        // place.
        setup();
        isConnected = true;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public DatabaseReference getRoot() {
        return root;
    }

    public DatabaseReference getUserRoot() {
        return userRoot;
    }

    /**
     * Builds the path for any user, not just the one logged in, so it works even when login was
     * given a null user id.
     */
    public DatabaseReference getCustomUserRoot(String userId) {
        // Looks like "<root>/users/<userId>/"
        return root.child("users").child(userId);
    }

    /**
     * Throws a NullPointerException when userRoot is null, which happens when login received a
     * null user id.
     */
    private DatabaseReference getUserNode(String nodeName) {
        return getUserRoot().child(nodeName);
    }

    private DatabaseReference getCustomUserNode(String userId, String nodeName) {
        return getCustomUserRoot(userId).child(nodeName);
    }

    /**
     * Returns the new index so callers can pass it to dumpQuery or printFirebaseError later; with
     * DEBUG false it records nothing and every call returns 0.
     */
    int logQuery(@NonNull String description) {
        if (DEBUG) {
            Debug.verify(null != description);
            debugQueryIndex++;
            queryLookup.put(debugQueryIndex, new QueryDebugInfo(description));
            return debugQueryIndex;
        } else {
            return 0;
        }
    }

    /**
     * Only looks up the index when DEBUG is true, so the 0 handed out with DEBUG off is never
     * looked up.
     */
    private void dumpQuery(int queryIndex) {
        if (DEBUG) {
            queryLookup.get(queryIndex).dump();
        }
    }

    /**
     * Returns at once; the Result completes later on the listener callback, with the decoded value
     * or with the database error turned into an exception.
     */
    public <DataType> Result<DataType> readOnce(@NonNull final FirebaseEntryQuery<DataType> query) {
        Result<DataType> result = new Result<>();
        final FirebaseEntryQuery<DataType> fQuery = getQuery(query);
        int queryIndex = logQuery(fQuery.toString());

        logger.verbose().log("Reading entry once: %s", fQuery.node.toString());
        fQuery.node.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // An empty node decodes to null, so the Result completes with a null value here
                // rather than an exception as in readList.
                result.setResult(dataSnapshot.getValue(fQuery.dataClass));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                logger.error().log("Firebase error reading once %s once: %s", query, databaseError.getMessage());
                printFirebaseError(databaseError, fQuery.node, queryIndex);
                // The error is logged in full by printFirebaseError before the Result fails, so
                // the log holds the node, user and, in DEBUG builds, the query's stack.
                result.setException(databaseError.toException());
            }
        });
        return result;
    }

    /**
     * Logs the error details, the node key, the database and app, and the current FirebaseAuth
     * user with every linked provider; the query dump appears only when DEBUG is true.
     */
    void printFirebaseError(DatabaseError databaseError, DatabaseReference node, int queryIndex) {
        logger.error().log("Details: %s", databaseError.getDetails());
        logger.error().log("Node: %s", node.getKey());
        dumpQuery(queryIndex);
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        logger.error().log("Database: %s", DebugRef.get(node.getDatabase()));
        logger.error().log("App: %s", DebugRef.get(node.getDatabase().getApp()));
        logger.error().log("App: %s", DebugRef.get(node.getDatabase().getApp().toString()));

        if (null != currentUser) {
            logger.error().log("User: %s", currentUser.getDisplayName());
            logger.error().log("Email: %s", currentUser.getEmail());
            logger.error().log("Uid: %s", currentUser.getUid());
            logger.error().log("Provider: %s", currentUser.getProviderId());
            for (UserInfo info : currentUser.getProviderData()) {
                logger.error().log("Sub provider: %s", info.getProviderId());
                logger.error().log("Auth ID: %s", info.getUid());
                logger.error().log("Email: %s", info.getEmail());
                logger.error().log("Name: %s", info.getDisplayName());
            }
        } else {
            logger.error().log("No firebase user");
        }
    }



    /**
     * Attaches a value listener that stays active and reports each change to result until the
     * returned FirebaseListener is closed; unlike readMap, this listener is not added to
     * activeListeners.
     */
    public <DataType> Listener read(@NonNull final FirebaseEntryQuery<DataType> query,
                                    @NonNull final DataReadResult<DataType> result) {
        final FirebaseEntryQuery<DataType> fQuery = getQuery(query);
        int queryIndex = logQuery(fQuery.toString());

        final ValueEventListener listener = new ReadValueEventListener<>(fQuery, result, queryIndex);

        logger.verbose().log("Reading at %s with listener at %s", query.toString(),
                DebugRef.get(listener));

        fQuery.node.addValueEventListener(listener);
        // The returned object holds both the node and the listener, which is what lets it detach
        // this exact listener later.
        return new FirebaseListener(fQuery.node, listener);
    }

    /**
     * Writing null at a node removes it in the Realtime Database, so this deletes the whole entry.
     */
    public ListenableFuture<Void> delete(@NonNull final FirebaseEntryQuery query) {
        logger.verbose().log("DELETING: %s", query.node.toString());
        return setValue(query.node, null);
    }

    /**
     * The child name is key.toString(), the same naming update uses, so a key written through
     * update is removed here.
     */
    public <KeyType, Type> ListenableFuture<Void> delete(@NonNull final FirebaseMapQuery<KeyType, Type> query,
                                                         @NonNull KeyType key) {
        final FirebaseMapQuery<KeyType, Type> fQuery = getQuery(query);
        logger.info().log("DELETING: %s / %s", fQuery.node.toString(), key);
        return setValue(fQuery.node.child(key.toString()), null);
    }

    /**
     * Removes the child named item.toString(), the same key that update and set write for list
     * items.
     */
    public <Type> void delete(@NonNull final FirebaseListQuery<Type> query,
                              @NonNull Type item) {
        final FirebaseListQuery<Type> fQuery = getQuery(query);
        logger.info().log("DELETING FROM LIST: %s / %s", fQuery.node.toString(), item);
        setValue(fQuery.node.child(item.toString()), null);
    }

    /**
     * Reads the node once and decodes it as a list through the type indicator; an empty node fails
     * with NoSuchElementException, a decode failure with the DatabaseException, and a cancel with
     * the database error's exception.
     */
    public <DataType> Result<List<DataType>> readList(@NonNull final FirebaseListQuery<DataType> query,
                                                      @NonNull GenericTypeIndicator<List<DataType>> tp) {
        final Result<List<DataType>> result = new Result<>();
        final FirebaseListQuery<DataType> fQuery = getQuery(query);
        final int queryIndex = logQuery(query.toString());

        fQuery.node.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        logger.verbose().log("Reading value at from %s: %s", query, dataSnapshot.getKey());
                        try {
                            List<DataType> list = dataSnapshot.getValue(tp);

                            // getValue returns null when there is no data at the node, and this
                            // method reports that as an error rather than an empty list.
                            if (null == list) {
                                logger.error().log("ERROR reading update at %s, key: %s, query: %s",
                                        dataSnapshot.getRef(), dataSnapshot.getKey(), fQuery);

                                result.setException(new NoSuchElementException("No list data at " + query));
                            } else {
                                result.setResult(list);
                            }
                        } catch (DatabaseException e) {
                            logger.error().exception(e).log("Error looking up %s", query);
                            dumpQuery(queryIndex);
                            result.setException(e);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        logger.error().log("Error reading %s: %s", fQuery.toString(), databaseError.getMessage());
                        result.setException(databaseError.toException());
                    }
                });
        return result;
    }

    /**
     * Reads a list stored as item-to-true entries, the form update and set write, and returns only
     * the keys; the Boolean values are never read.
     */
    Result<List<String>> readMapListOnce(FirebaseListQuery<String> query,
                                         GenericTypeIndicator<Map<String, Boolean>> tp) {
        final FirebaseListQuery<String> fQuery = getQuery(query);
        final int queryIndex = logQuery(query.toString());
        final Result<List<String>> result = new Result<>();
        fQuery.node.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        logger.verbose().log("Reading value at from %s: %s", query,
                                dataSnapshot.getKey());
                        try {
                            Map<String, Boolean> map = dataSnapshot.getValue(tp);

                            if (null == map) {
                                logger.error().log("ERROR reading update at %s, key: %s, query: %s",
                                        dataSnapshot.getRef(), dataSnapshot.getKey(), fQuery);

                                result.setException(new NoSuchElementException("No list data at " + query));
                            } else {
                                // For example, {"a": true, "b": true} gives a list holding "a" and
                                // "b", in the order of the decoded map's key set.
                                result.setResult(new ArrayList<>(map.keySet()));
                            }
                        } catch (DatabaseException e) {
                            logger.error().log("Error querying %s", query);
                            dumpQuery(queryIndex);
                            result.setException(e);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        logger.error().log("Error reading %s: %s", fQuery.toString(),
                                databaseError.getMessage());
                        // Here, unlike readList, a cancel is reported as an IOException carrying
                        // only the database message.
                        result.setException(new IOException(databaseError.getMessage()));
                    }
                });
        return result;
    }

    /**
     * Completes with the whole decoded map after one read; an empty node fails with
     * NoSuchElementException and a cancel with an IOException carrying the database message.
     */
    public <KeyType, ValueType> Result<Map<KeyType, ValueType>> readMapOnce(
            FirebaseMapQuery<KeyType, ValueType> query,
            GenericTypeIndicator<Map<KeyType, ValueType>> tp) {
        final int queryIndex = logQuery(query.toString());
        final Result<Map<KeyType, ValueType>> result = new Result<>();

        query.node.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        logger.verbose().log("Reading value for map at from %s: %s", query,
                                dataSnapshot.getKey());

                        try {
                            Map<KeyType, ValueType> map = dataSnapshot.getValue(tp);
                            if (null == map) {
                                logger.error().log("ERROR reading update at %s, key: %s, query: %s",
                                        dataSnapshot.getRef(), dataSnapshot.getKey(), query);
                                result.setException(new NoSuchElementException("No map data at " + query));
                            } else {
                                result.setResult(map);
                            }
                        } catch (DatabaseException e) {
                            logger.error().log("Error querying %s", query);
                            dumpQuery(queryIndex);
                            result.setException(e);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        logger.error().log("Error reading %s: %s", query.toString(),
                                databaseError.getMessage());
                        result.setException(new IOException(databaseError.getMessage()));
                    }
                });
        return result;
    }

    /**
     * Attaches a child listener that reports each added, changed and removed child with its key
     * converted to KeyType; the returned listener is also tracked in activeListeners until
     * closeListener removes it.
     */
    public <KeyType, DataType> Listener readMap(@NonNull final FirebaseMapQuery<KeyType, DataType> query,
                                                @NonNull final DataChildReadResult<KeyType, DataType> result) {
        final FirebaseMapQuery<KeyType, DataType> fquery = getQuery(query);

        if (DEBUG) {
            logger.verbose().log("Reading all children at %s", fquery.node.toString());
            logger.verbose().log("Data type: %s", fquery.dataClass.toString());
        }

        final ChildEventListener listener =
                fquery.node.addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {
                        logger.verbose().log("Adding new, previous key=%s, key=%s, at %s", previousChildKey,
                                dataSnapshot.getKey(), dataSnapshot.getRef().toString());

                        try {
                            // A DatabaseException from decoding this child is logged and the child
                            // skipped, so one malformed entry does not stop the listener.
                            result.onChildAdded(KeyFactoryMgr.createKey(dataSnapshot.getKey(), fquery.keyClass),
                                    dataSnapshot.getValue(fquery.dataClass));
                        } catch (DatabaseException e) {
                            logger.error().exception(e).log("DATABASE ERROR");
                        }
                    }

                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String previousChildKey) {
                        logger.verbose().log("Child changed, previous key=%s, key=%s", previousChildKey,
                                dataSnapshot.getKey());
                        // A changed child is reported through onChildAdded with its new value, so
                        // the receiver must accept a key it has already seen as a replacement.
                        result.onChildAdded(KeyFactoryMgr.createKey(dataSnapshot.getKey(), fquery.keyClass),
                                dataSnapshot.getValue(fquery.dataClass));
                    }

                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot) {
                        result.onChildRemoved(KeyFactoryMgr.createKey(dataSnapshot.getKey(), fquery.keyClass));
                    }

                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

        // Wrapping the node with the listener returned by addChildEventListener is what lets
        // closeListener detach it later.
        final FirebaseListener listenerObj = new FirebaseListener(fquery.node, listener);
        addListener(listenerObj);
        return listenerObj;
    }

    /**
     * Appends the listener, then logs every tracked listener and throws if the count is above
     * MAX_LISTENERS.
     */
    void addListener(Listener listener) {
        activeListeners.add(listener);

        if (activeListeners.size() > MAX_LISTENERS) {
            logger.error().log("Too many listeners - leak?");
            for (Listener l : activeListeners) {
                logger.verbose().log(l.toString());
            }

            throw new RuntimeException("Too many listeners");
        }
    }

    /**
     * Queries under the logged-in user's root need userRoot, so they depend on login having had a
     * non-null user id.
     */
    public <KeyType, DataType> FirebaseMapQuery<KeyType, DataType> queryUserDataMap(@NonNull String node,
                                                                                    @NonNull Class<DataType> dataClass,
                                                                                    @NonNull Class<KeyType> keyClass) {
        return new FirebaseMapQuery<>(getUserNode(node), dataClass, keyClass);
    }

    public <DataType> FirebaseEntryQuery<DataType> queryUserDataEntry(@NonNull String node,
                                                                      @NonNull Class<DataType> dataClass) {
        return new FirebaseEntryQuery<>(getUserNode(node), dataClass);
    }


    /**
     * Takes an explicit user id, so the node is <root>/users/<userId>/<node> whatever user is
     * logged in.
     */
    public <KeyType, DataType> FirebaseMapQuery<KeyType, DataType> queryCustomUserDataMap(@NonNull String userId,
                                                                                          @NonNull String node,
                                                                                          @NonNull Class<DataType> dataClass,
                                                                                          @NonNull Class<KeyType> keyClass) {
        return new FirebaseMapQuery<>(getCustomUserNode(userId, node), dataClass, keyClass);
    }


    public <DataType> FirebaseListQuery<DataType> queryCustomUserDataList(@NonNull String userId,
                                                                          @NonNull String node,
                                                                          @NonNull Class<DataType> dataClass) {
        return new FirebaseListQuery<>(getCustomUserNode(userId, node), dataClass);
    }


    public <DataType> FirebaseEntryQuery<DataType> queryCustomUserDataEntry(@NonNull String userId,
                                                                            @NonNull String node,
                                                                            @NonNull Class<DataType> dataClass) {
        return new FirebaseEntryQuery<>(getCustomUserNode(userId, node), dataClass);
    }

    /**
     * Root queries resolve the node directly under root, outside any user subtree.
     */
    public <DataType> FirebaseListQuery<DataType> queryRootList(@NonNull String node,
                                                                @NonNull Class<DataType> dataClass) {
        return new FirebaseListQuery<>(getRoot().child(node), dataClass);
    }


    public <KeyType, DataType> FirebaseMapQuery<KeyType, DataType> queryRootMap(@NonNull String node,
                                                                                @NonNull Class<DataType> dataClass,
                                                                                @NonNull Class<KeyType> keyClass) {
        return new FirebaseMapQuery<>(getRoot().child(node), dataClass, keyClass);
    }

    public <DataType> FirebaseEntryQuery<DataType> queryRootEntry(@NonNull String node,
                                                                  @NonNull Class<DataType> dataClass) {
        return new FirebaseEntryQuery<>(getRoot().child(node), dataClass);
    }

    /**
     * push() creates a new unique child key on the client, so the key is returned right away while
     * the write is still pending; the outcome of the write cannot be seen from the returned key.
     */
    public <DataType> String pushRawData(FirebaseMapQuery<String, DataType> query,
                                         @NonNull DataType value) {
        DatabaseReference ref = getQuery(query).node.push();
        logger.verbose().log("Created new raw node: %s, value: %s", ref.toString(), value.toString());
        setValue(ref, value);
        return ref.getKey();
    }

    /**
     * A null value makes setValue write null, which removes the child; for example update(q, 42,
     * null) deletes the child named "42".
     */
    public <KeyType, DataType> ListenableFuture<Void> update(@NonNull FirebaseMapQuery<KeyType, DataType> query,
                                                             @NonNull KeyType key,
                                                             @Nullable DataType value) {
        DatabaseReference ref = getQuery(query).node.child(key.toString());
        logger.verbose().log("UPDATE: %s to %s", ref.toString(), value);
        return setValue(ref, value);
    }

    /**
     * Turns the database write task into a ListenableFuture; with DEBUG on it also keeps the
     * caller's stack, taken before the write starts, so a failure can be logged with where the
     * write came from.
     */
    private ListenableFuture<Void> setValue(@NonNull DatabaseReference ref, @Nullable Object value) {
        SettableFuture<Void> f = SettableFuture.create();
        if (DEBUG) {
            final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            ref.setValue(value)
                    .addOnFailureListener((e -> {
                        final String errMessage = String.format("ERROR updating %s as user %s",
                                ref, getUserId());
                        logger.error().exception(e).log(errMessage);
                        for (StackTraceElement el : stackTrace) {
                            logger.error().log(el.toString());
                        }

                        // Propagate the error.
                        throw new RuntimeException(errMessage, e);
                    }))
                    .addOnSuccessListener((v -> {
                        logger.verbose().log("SUCCESS setting %s", ref.toString());
                        f.set(null);
                    }));
        } else {
            // This branch passes a failure to the future as its exception and completes it with
            // null on success.
            ref.setValue(value)
                    .addOnFailureListener(f::setException)
                    .addOnSuccessListener((v -> f.set(null)));
        }
        return f;
    }

    /**
     * Stores the item as a child named item.toString() with the value true, which is the form
     * readMapListOnce reads back.
     */
    public <Type> ListenableFuture<Void> update(@NonNull FirebaseListQuery<Type> query,
                                                @Nullable Type item) {
        DatabaseReference ref = getQuery(query).node.child(item.toString());

        if (DEBUG) {
            logger.verbose().log("UPDATE LIST: %s, setting key %s", query.toString(), item.toString());
        }
        logger.verbose().log("UPDATE LIST: %s", ref.toString());
        return setValue(ref, true);
    }

    /**
     * Writes the same item-to-true entry as the list update, keyed by value.toString(); for
     * example set(q, "x") writes true at <node>/x.
     */
    public <DataType> ListenableFuture<Void> set(@NonNull FirebaseListQuery<DataType> query,
                                                 @NonNull DataType value) {
        DatabaseReference ref = getQuery(query).node;
        logger.verbose().log("SET: %s: %s", ref.toString(), value.toString());
        return setValue(ref.child(value.toString()), true);
    }

    /**
     * Deletes the child named value.toString() and reports the outcome through a Result instead of
     * a ListenableFuture.
     */
    public <DataType> Result<Void> remove(FirebaseListQuery<DataType> query, DataType value) {
        DatabaseReference ref = getQuery(query).node;
        logger.verbose().log("REMOVE: %s: %s", ref.toString(), value.toString());
        final Result<Void> result = new Result<>();
        ref.child(value.toString())
                .removeValue()
                .addOnFailureListener(result::setException)
                .addOnSuccessListener((v -> result.setResult(null)));
        return result;
    }

    /**
     * Removing an object that was never tracked, such as one from read, leaves the list unchanged,
     * and the listener is closed either way.
     */
    public void closeListener(Listener listener) {
        activeListeners.remove(listener);
        listener.close();
    }

    /**
     * userRoot follows the stored user id: null stays null, otherwise it becomes
     * <root>/users/<userId>.
     */
    private void setup() {
        logger.verbose().log("Setup - getting key nodes");

        userRoot = null == userId ? null : getCustomUserRoot(userId);

        logger.verbose().log("Setup done");
    }

    @Nullable
    public String getUserId() {
        return userId;
    }

    /**
     * Removes the whole <root>/users/<userId> subtree; the result of the removal task is not kept,
     * so the caller cannot tell when it ends or whether it failed.
     */
    public void deleteUser(String userId) {
        getCustomUserRoot(userId).removeValue();
    }

    /**
     * A null id counts as this user; otherwise the id must equal the stored one, so with "a"
     * logged in, "a" gives true and "b" gives false.
     */
    public boolean isThisUser(String userId) {
        return null == userId || userId.equals(getUserId());
    }


    /**
     * Goes through queryRootEntry and the entry delete, so it writes null at the node that query
     * resolves to and returns that write's future.
     */
    public ListenableFuture<Void> deleteAll() {
        return delete(queryRootEntry("", Object.class));
    }

    public BlobStore getBlobStore() {
        return blobStore;
    }

    /**
     * Hands back the query it receives unchanged, so every read and write uses the node the query
     * was built with.
     */
    @NonNull
    private <DataType> FirebaseEntryQuery<DataType> getQuery(@NonNull FirebaseEntryQuery<DataType> query) {
        return query;
    }

    @NonNull
    private <KeyType, DataType> FirebaseMapQuery<KeyType, DataType> getQuery(@NonNull FirebaseMapQuery<KeyType, DataType> query) {
        return query;
    }

    @NonNull
    <Type> FirebaseListQuery<Type> getQuery(@NonNull FirebaseListQuery<Type> query) {
        return query;
    }

    /**
     * Non-static so it can read userId and call printFirebaseError on the enclosing instance when
     * logging a cancel.
     */
    private class ReadValueEventListener<DataType> implements ValueEventListener {
        private final EboLogger logger = EboLogger.get(this);
        private final FirebaseEntryQuery<DataType> fQuery;
        private final DataReadResult<DataType> result;
        private final int queryIndex;

        ReadValueEventListener(FirebaseEntryQuery<DataType> fQuery,
                               DataReadResult<DataType> result,
                               int queryIndex) {
            this.fQuery = fQuery;
            this.result = result;
            this.queryIndex = queryIndex;

            logger.verbose().log("New read value listener for %s", fQuery.toString());
        }

        /**
         * Decodes the node as the query's data class and sends null to onMissing and any other
         * value to onDataChanged, so the receiver sees a deleted node as missing rather than as a
         * value.
         */
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            try {
                DataType data = dataSnapshot.getValue(fQuery.dataClass);
                if (null == data) {
                    if (DEBUG) {
                        logger.verbose().log("NO DATA at %s", fQuery);
                    }
                    result.onMissing();
                } else {
                    if (DEBUG) {
                        logger.verbose().log("GOT DATA at %s", fQuery);
                    }
                    result.onDataChanged(data);
                }
            } catch (DatabaseException e) {
                logger.error().exception(e).log("Database exception when reading value at %s",
                        fQuery.toString());
                // The exception is logged with the node's query and then rethrown out of the
                // database callback instead of being passed to result.
                throw e;
            }
        }

        /**
         * After logging the query, message and user id, it reports only the error message to the
         * receiver through onError.
         */
        @Override
        public void onCancelled(DatabaseError databaseError) {
            logger.error().log("Firebase error (cancelled) reading %s: %s as user %s",
                    LogArgs.nullable(fQuery.toString()), LogArgs.nullable(databaseError.getMessage()),
                    LogArgs.nullable(userId));
            printFirebaseError(databaseError, fQuery.node, queryIndex);
            result.onError(databaseError.getMessage());
        }
    }


}
