/*
 * Shows onboarding as a ViewPager2 whose pages come from BoardingAdapter. newInstance writes the
 * finish callback and the item list into companion fields, so every instance shares them and they
 * must be set before a view is built. Skip runs that callback, next moves the pager one page
 * forward, and state or region picks go straight to AppRegisterStorage. The current page is saved
 * into the bundle and restored after the items are set. Screens are tracked on attach and again on
 * each info page that is selected.
 */
package de.cyvonor.swr3.entry.boarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.register.AppRegisterStorage

import javax.inject.Inject

import kotlin.jvm.JvmStatic

class BoardingFragment : Fragment() {

    @Inject
    lateinit var appRegisterStorage: AppRegisterStorage

    private lateinit var viewPager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before onViewCreated reads appRegisterStorage.
        DaggerWrapper.inject(this)
    }

    companion object {

        /**
         * Shared by all instances and kept across fragment recreation; while it is null, skipping
         * does nothing.
         */
        var callback: (() -> Unit)? = null

        /**
         * Starts as TboApplication.onboarding and is replaced by each newInstance call.
         */
        private var boardingItems: List<BoardingItem> = TboApplication.onboarding

        @JvmStatic
        fun newInstance(
            callback: () -> Unit,
            boardingItems: List<BoardingItem> = TboApplication.onboarding,
        ): BoardingFragment {
            // These are companion writes, so a later newInstance call also changes what any
            // existing fragment uses.
            this.callback = callback
            this.boardingItems = boardingItems
            return BoardingFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_onboarding, container, false)
        viewPager = view.findViewById(R.id.fragment_onboarding_view_pager)
        // Positions index boardingItems, which must be the same list handed to the adapter or the
        // lookup can go out of range.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                val boardingItem = boardingItems[position]
                if(boardingItem is BoardingInfoItem){
                    // The label joins the position and the resolved title. For a null title the
                    // template prints "null", so page 2 gives "2 - null".
                    TboApplication.tracking.trackScreen("Onboarding", "", "${position} - ${boardingItem.title?.let { getString(it) }}", null, "")
                }
            }
        })
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read back in onViewCreated.
        outState.putInt("instanceStatePageNum", viewPager.currentItem)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A single untitled screen event is sent per attach, apart from the per-page events.
        TboApplication.tracking.trackScreen("Onboarding", "", "", null, "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val skipClick: (() -> Unit) = {
            callback?.invoke()
        }

        // Moves the pager forward by exactly one page from the current one.
        val nextClick: (() -> Unit) = {
            viewPager.setCurrentItem(viewPager.currentItem + 1)
        }

        // Picks are persisted at once, and the pager does not move.
        val stateClick: ((state: BoardingState) -> Unit) = { state ->
            appRegisterStorage.storeBoardingState(state)
        }

        val regionClick: ((region: BoardingRegion) -> Unit) = { region ->
            appRegisterStorage.storeBoardingRegion(region)
        }

        val adapter = BoardingAdapter(skipClick, nextClick, stateClick, regionClick, appRegisterStorage)
        viewPager.adapter = adapter
        // Items are set after the adapter is attached, so the pager has pages before any position
        // is restored.
        adapter.setItems(boardingItems)

        // Restoring only after setItems keeps the saved index within the list; on first creation
        // the pager stays at page 0.
        if (savedInstanceState != null){
            if (savedInstanceState.containsKey("instanceStatePageNum")){
                val posFromBundle = savedInstanceState.getInt("instanceStatePageNum")
                viewPager.setCurrentItem(posFromBundle)
            }
        }
    }

}
