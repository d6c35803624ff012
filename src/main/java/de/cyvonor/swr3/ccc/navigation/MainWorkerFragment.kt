/*
 * Headless fragment that holds the injected player and download handlers and tears down app-wide
 * services when it is destroyed. Because retainInstance is set, the fragment survives
 * configuration changes. Its onDestroy therefore runs only when the fragment is really removed.
 * That teardown clears the Glide memory cache, calls onDestroy on the player, download and
 * network-monitor components, and ends the process.
 */
package de.cyvonor.swr3.ccc.navigation

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import de.cyvonor.android.impl.GlideApp
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.download.DownloadHandler
import de.cyvonor.swr3.player.PlayerHandler

import javax.inject.Inject

class MainWorkerFragment : Fragment()
{
    
    @Inject
    lateinit var playerHandler: PlayerHandler
    
    @Inject
    lateinit var downloadHandler: DownloadHandler
    
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }
    
    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        // Injecting in onAttach sets the handlers before onCreate or any later callback reads
        // them.
        DaggerWrapper.inject(this)
    }
    
    override fun onDestroy()
    {
        super.onDestroy()
        if (context != null) {
            GlideApp.get(context!!).clearMemory()
        }
        playerHandler.onDestroy()
        downloadHandler.onDestroy()
        TboApplication.networkMonitor.onDestroy()
        // Terminates the whole process after the cleanup above.
        System.exit(0)
    }
    
    companion object
    {
        // Tag under which this fragment is looked up in a FragmentManager.
        const val FRAGMENT_TAG = "MainWorkerFragment_TAG"
    }
}
