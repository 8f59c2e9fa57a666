/*
 * Stand-in for the Firebase Realtime Database client (not served here): the in-process database
 * never fails, so no error is ever made; listeners still take the type.
 */
package com.google.firebase.database;

public class DatabaseError {
}
