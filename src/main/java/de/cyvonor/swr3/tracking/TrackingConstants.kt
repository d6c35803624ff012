/*
 * Holds the fixed strings used for AT Internet tracking, grouped by where they go. Config keys
 * name the entries of the settings map that TrackingAT passes to the tracker at startup. Chapter
 * values fill the chapters of screen hits. CustomVars values fill custom variable slots, and
 * CONTENT_ID is put in front of an item identifier. The values are sent as they stand, so changing
 * one changes what is reported.
 */
package de.cyvonor.swr3.tracking

object TrackingConstants {

    object AT {
        /**
         * Configuration Key
         */
        object Config {
            /**
             * Keys of the default config map built in TrackingAT's init; their values come from
             * app resources.
             */
            const val LOG = "log"
            const val LOG_SSL = "logSSL"
            const val SITE = "site"
        }

        /**
         * Application continuous screens - chapter 1
         */
        object Chapter {
            /**
             * TrackingAT.trackScreen sends this as the first chapter of every screen hit, whatever
             * chapter2 and chapter3 are.
             */
            const val CHAPTER_1 = "App 2020"

            /**
             * Values for the 2nd chapter.
             */
            object Two {
                const val ONBOARDING = "Onboarding"
                const val STUDIO_MAIL = "Studio-Mail"
                const val USER = "Für Mich"
                const val NOW = "Aktuell"
                const val PLAYLIST = "Playlist"
                const val SHOWS = "Sendungen"
                const val AUDIO = "Audio-Start"
                const val PODCASTS = "Podcasts"
                const val OTHER = "Sonstiges"
            }

            object Three {
                const val MY_PODCASTS = "Meine Podcasts"
                const val MY_SHOWS = "Meine Sendungen"
                const val MY_SONGS = "Meine Songs"
                const val NEWS = "Nachrichten"
                const val TRAFFIC = "Verkehr"
                const val WEATHER = "Wetter"
            }
        }

        /**
         * Some screen names with special format
         */
        object Screen {
            /**
             * Unlike the other screen names, these two end with a space that is part of the value.
             */
            const val WEATHER = "Wetter "
            const val TRAFFIC = "Verkehrsmeldung "

            const val OVERVIEW = "Übersicht"
            const val SETTINGS = "Einstellungen"
            const val FAQ = "FAQ"
            const val IMPRINT = "Impressum"
            const val PRIVACY = "Datenschutzerklärung"
            const val TERMS_OF_USE = "Nutzungsbedingungen"
            const val STUDIO_MAIL_FORM = "Studio-Mail Formular"
            const val STUDIO_MAIL_SEND = "Studio-Mail gesendet"
        }

        object RichMedia {
            /**
             * Broadcast mode in a live audio stream
             */
            enum class BroadcastMode {
                Live,

                Clip;
            }
        }

        /**
         * Custom vars
         */
        object CustomVars {
            /**
             * TrackingAT sends this unchanged as custom var 6 on each screen hit.
             */
            const val EXTERNAL = "Nein"

            object ObjectType {
                const val APP = "Applikation"
                const val AUDIO = "Audio"
                const val OVERVIEW = "Übersichtsseite"
                const val AUDIO_SITE = "Audio-Seite"
                const val ARTICLE = "Artikel"
            }

            /**
             *  Prefix of the content id custom var.
             */
            const val CONTENT_ID = "Ext_App2020_"
        }
    }

}
