/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database), which is
 * not served here. The database is a JSON tree, as the Firebase console exports it, in the file that
 * the system property "firebase.database.file" names. Each listener that is added reads that file
 * afresh and is answered on the main looper, as the real client answers.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
