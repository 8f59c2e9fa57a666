/*
 * Stand-in for the Firebase Realtime Database client (not served here): the listener of a node's
 * value, told by the in-process database of FirebaseDatabase.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
