/*
 * Defines the Room database holding download items and liked songs, with Converters supplying
 * column conversions. The companion lazily builds one shared instance, from which callers obtain
 * the two DAOs.
 */
package de.cyvonor.swr3.download.persistence

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import de.cyvonor.swr3.download.DownloadContentItem

@Database(
    entities = [DownloadContentItem::class, LikedSong::class],
    version = 2
)
@TypeConverters(Converters::class)
abstract class DownloadDatabase : RoomDatabase() {
    companion object {
        private var instance: DownloadDatabase? = null

        @JvmStatic
        fun getAppDataBase(context: Context): DownloadDatabase {
            // The second null check inside synchronized stops two threads that both saw null from
            // building two databases.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        // The application context is used so the shared instance does not keep a
                        // shorter-lived context alive.
                        instance = buildDatabase(context.applicationContext)
                    }
                }
            }
            return instance!!
        }

        private fun buildDatabase(appContext: Context): DownloadDatabase {
            // With destructive fallback, a version change without a migration, such as 1 to 2,
            // drops and recreates the tables, losing stored downloads and likes instead of
            // failing.
            return Room.databaseBuilder(
                appContext,
                DownloadDatabase::class.java,
                "DownloadContentDB"
            )
                .fallbackToDestructiveMigration()
                .build()
        }
    }
    
    abstract fun downloadItemDao(): DownloadItemDao
    abstract fun likedSongDao(): LikedSongDao
}
