/*
 * Declares the Room database that holds only BaseBean rows, at schema version 1, and hands out one
 * shared instance for the process.
 */
package com.sdk.bds.dispatcher.storage.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = BaseBean.class,version = 1, exportSchema = false)
public abstract class TrackDataBase extends RoomDatabase {
    protected TrackDataBase(){}
    public static volatile TrackDataBase mInstance;

    public static TrackDataBase getInstance(Context context){
        if (mInstance == null){
            synchronized (TrackDataBase.class){
                if (mInstance == null) {
                    // The application context avoids holding a shorter-lived context for the life
                    // of this singleton, and allowMainThreadQueries lets the synchronous DAO calls
                    // run on the UI thread.
                    mInstance = Room.databaseBuilder(context.getApplicationContext(),
                            TrackDataBase.class, "trackDatabase_new.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return mInstance;
    }

    abstract TrackDao trackDao();
}
