/*
 * Lets the user pick two weather locations, a first and a second, either by typing a city name or
 * by choosing the device position. Typing in a field sends its text through a LocationTextWatcher
 * to queryForLocations, which asks the view model for matches and shows them in that field's list.
 * A tap on a match comes back through onLocationClick and is saved in the settings storage. The
 * slot a tap writes to depends on isSearchingForFirstLocation, which focus changes and the clear
 * buttons set. Text set by code detaches the watcher first, so it starts no search.
 */
package de.cyvonor.swr3.settings.ui;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper;
import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.ccc.navigation.PermissionActivity;
import de.cyvonor.swr3.content.weather.model.geo.GeoPosition;
import de.cyvonor.swr3.content.weather.model.weather.Location;
import de.cyvonor.swr3.location.PermissionHandler;
import de.cyvonor.swr3.settings.LocationListAdapter;
import de.cyvonor.swr3.settings.SettingsLocationViewModel;
import de.cyvonor.swr3.settings.interfaces.LocationClickListener;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Serves as the LocationClickListener for both result lists, so one callback handles taps from
 * either field.
 */
public class SettingsLocationFragment extends Fragment implements LocationClickListener {

    private LocationListAdapter firstAdapter;
    private LocationListAdapter secondAdapter;
    private RecyclerView firstLocationRV;
    private RecyclerView secondLocationRV;
    private EditText firstLocationEdit;
    private EditText secondLocationEdit;
    private ImageView firstLocationEditClear;
    private ImageView secondLocationEditClear;
    private LinearLayout firstLocationPosition;
    private LinearLayout secondLocationPosition;
    private LinearLayout firstLocationResult;
    private LinearLayout secondLocationResult;
    /**
     * Each watcher carries the type that queryForLocations uses to pick the list for its results.
     * The setText helpers remove and re-add these same instances, so they must not be replaced.
     */
    private LocationTextWatcher firstWatcher = new LocationTextWatcher(Location.Type.MY_LOCATION);
    private LocationTextWatcher secondWatcher = new LocationTextWatcher(Location.Type.OTHER_LOCATION);
    /**
     * Set whenever either field's focus changes, whether gained or lost, or either field is
     * cleared. The field whose focus changed or was cleared last decides which slot
     * onLocationClick writes to.
     */
    private boolean isSearchingForFirstLocation = false;
    /**
     * Filled by DaggerWrapper.inject in onAttach, which runs before onCreateView.
     */
    @Inject
    DialogHandler dialogHandler;
    private SettingsLocationViewModel settingsLocationViewModel;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public SettingsLocationFragment() {
    }

    /**
     * The arguments bundle is empty, because the fragment reads no arguments.
     */
    public static SettingsLocationFragment newInstance() {
        Bundle arguments = new Bundle();
        SettingsLocationFragment fragment = new SettingsLocationFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DaggerWrapper.inject(this);
        // Reports the screen view on every attach. The title joins a fixed prefix with the
        // localized settings title.
        TboApplication.getTracking().trackScreen(
                "Sonstiges",
                "",
                "Einstellungen " + getString(R.string.settings_location_title),
                null,
                "Applikation",
                0L,
                null);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_location, container, false);

        firstLocationRV = view.findViewById(R.id.settings_location_first_RV);
        firstLocationEdit = view.findViewById(R.id.settings_location_first_city_edit);
        firstLocationEditClear = view.findViewById(R.id.settings_location_first_edit_clear);
        firstLocationPosition = view.findViewById(R.id.settings_location_first_position_container);
        firstLocationResult = view.findViewById(R.id.settings_location_first_result);

        secondLocationRV = view.findViewById(R.id.settings_location_second_RV);
        secondLocationEdit = view.findViewById(R.id.settings_location_second_city_edit);
        secondLocationEditClear = view.findViewById(R.id.settings_location_second_edit_clear);
        secondLocationPosition = view.findViewById(R.id.settings_location_second_position_container);
        secondLocationResult = view.findViewById(R.id.settings_location_second_result);



        // Clearing the first field stores the default location rather than nothing, and turns off
        // both current-position use and any pending position wait. setText here goes through the
        // attached watcher, so an empty query is sent and the result list is kept open.
        firstLocationEditClear.setOnClickListener(v -> {
            isSearchingForFirstLocation = true;
            firstLocationEdit.setText("");
            firstLocationResult.setVisibility(VISIBLE);
            TboApplication.getSettingsStorage().setFirstWeatherLocation(TboApplication.getSettingsStorage().getDefaultLocation());
            TboApplication.getSettingsStorage().setUseCurrentLocationFirst(false);
            TboApplication.getSettingsStorage().setWaitingForFirstLocation(false);
        });

        // The second slot has no default. Clearing it stores null, and onCreateView then leaves
        // the field blank.
        secondLocationEditClear.setOnClickListener(v -> {
            isSearchingForFirstLocation = false;
            secondLocationEdit.setText("");
            secondLocationResult.setVisibility(VISIBLE);
            TboApplication.getSettingsStorage().setSecondWeatherLocation(null);
            TboApplication.getSettingsStorage().setUseCurrentLocationSecond(false);
            TboApplication.getSettingsStorage().setWaitingForSecondLocation(false);
        });


        // A result list is visible only while its field has focus. The flag is set whether focus
        // is gained or lost.
        firstLocationEdit.setOnFocusChangeListener((v, hasFocus) -> {
            firstLocationResult.setVisibility(hasFocus ? VISIBLE : GONE);
            isSearchingForFirstLocation = true;
        });

        secondLocationEdit.setOnFocusChangeListener((v, hasFocus) -> {
            secondLocationResult.setVisibility(hasFocus ? VISIBLE : GONE);
            isSearchingForFirstLocation = false;
        });


        // Use the current device position
        firstLocationPosition.setOnClickListener(view1 -> {
            // With permission, the field shows the position label, the first slot is marked as
            // waiting, and location updates start. Without permission, only a permission request
            // is made and nothing is stored.
            if(PermissionHandler.isLocationAccessPermitted(view1.getContext())) {
                setFirstLocationEditText(getString(R.string.settings_location_content_position));
                firstLocationResult.setVisibility(GONE);
                hideKeyBoard();
                TboApplication.getSettingsStorage().setWaitingForFirstLocation(true);
                TboApplication.getLocationHandler().startLocationUpdates();
            }else{
                requestLocationPermissions();
            }
        });

        // Works like the first position button, except that the keyboard is hidden after updates
        // start.
        secondLocationPosition.setOnClickListener(view1 -> {
            if(PermissionHandler.isLocationAccessPermitted(view1.getContext())) {
                setSecondLocationEditText(getString(R.string.settings_location_content_position));
                secondLocationResult.setVisibility(GONE);
                TboApplication.getSettingsStorage().setWaitingForSecondLocation(true);
                TboApplication.getLocationHandler().startLocationUpdates();

                hideKeyBoard();
            }else{
                requestLocationPermissions();
            }
        });

        // The starting texts below go through the helpers, which detach these watchers, so opening
        // the screen starts no search.
        firstLocationEdit.addTextChangedListener(firstWatcher);
        secondLocationEdit.addTextChangedListener(secondWatcher);

        firstAdapter = new LocationListAdapter(this);
        firstLocationRV.setLayoutManager(new LinearLayoutManager(getContext()));
        firstLocationRV.setAdapter(firstAdapter);

        secondAdapter = new LocationListAdapter(this);
        secondLocationRV.setLayoutManager(new LinearLayoutManager(getContext()));
        secondLocationRV.setAdapter(secondAdapter);

        // Restores each field from storage: it shows the position label when the current position
        // is chosen, and otherwise the stored city.
        if(TboApplication.getSettingsStorage().getUseCurrentLocationFirst()) {
            setFirstLocationEditText(getString(R.string.settings_location_content_position));
        }else{
            // The first slot is read without a null check. The clear button stores the default
            // location here instead of null.
            setFirstLocationEditText(TboApplication.getSettingsStorage().getFirstWeatherLocation().city);
        }

        if(TboApplication.getSettingsStorage().getUseCurrentLocationSecond()) {
            setSecondLocationEditText(getString(R.string.settings_location_content_position));
        }else{
            GeoPosition secondWeatherLocation = TboApplication.getSettingsStorage().getSecondWeatherLocation();
            if(secondWeatherLocation != null){
                setSecondLocationEditText(secondWeatherLocation.city);
            }
        }

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this fragment, so the view model outlives configuration changes. It exists
        // before onCreateView attaches any watcher.
        settingsLocationViewModel = new ViewModelProvider(this).get(SettingsLocationViewModel.class);
    }

    @Override
    public void onLocationClick(GeoPosition location) {
        // Example: the user focuses the second field and taps a match. The flag is false, so the
        // city goes into the second slot, the position mode for that slot is turned off, and the
        // second list is hidden.
        if(isSearchingForFirstLocation){
            TboApplication.getSettingsStorage().setFirstWeatherLocation(location);
            TboApplication.getSettingsStorage().setUseCurrentLocationFirst(false);
            setFirstLocationEditText(location.city);
            firstLocationResult.setVisibility(GONE);
        }else{
            TboApplication.getSettingsStorage().setSecondWeatherLocation(location);
            TboApplication.getSettingsStorage().setUseCurrentLocationSecond(false);
            setSecondLocationEditText(location.city);
            secondLocationResult.setVisibility(GONE);
        }
        hideKeyBoard();
    }

    private void requestLocationPermissions() {
        // Only a PermissionActivity can take the request. Under any other host, the position
        // button does nothing.
        if(getActivity() instanceof  PermissionActivity){
            Timber.d("requestLocationPermissions()");

            PermissionHandler.requestLocationPermission((PermissionActivity)this.getActivity());
        }
    }



    // Sets the text without triggering a new location query
    private void setFirstLocationEditText(String text) {
        // Detaching the watcher keeps setText from calling afterTextChanged. Showing a chosen city
        // or the position label therefore does not start a new search or reopen a list.
        firstLocationEdit.removeTextChangedListener(firstWatcher);
        firstLocationEdit.setText(text);
        firstLocationEdit.addTextChangedListener(firstWatcher);
    }

    private void setSecondLocationEditText(String text) {
        secondLocationEdit.removeTextChangedListener(secondWatcher);
        secondLocationEdit.setText(text);
        secondLocationEdit.addTextChangedListener(secondWatcher);
    }

    private void queryForLocations(String query, Location.Type type) {
        // Returns without querying when the view model has not been created yet.
        if(settingsLocationViewModel == null) { return; }

        // The callback routes results by type. Each result shows its own list and hides the other,
        // so at most one list is open after a result arrives. A list is filled only once its
        // adapter exists.
        settingsLocationViewModel.queryLocations(query, type, positions -> {
            switch (type) {
                case MY_LOCATION:
                    if (firstAdapter != null) {
                        firstLocationResult.setVisibility(VISIBLE);
                        secondLocationResult.setVisibility(GONE);
                        firstAdapter.setData(positions);
                    }

                    break;
                case OTHER_LOCATION:
                    if (secondAdapter != null) {
                        secondLocationResult.setVisibility(VISIBLE);
                        firstLocationResult.setVisibility(GONE);
                        secondAdapter.setData(positions);
                    }

            }
        });

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // hideKeyBoard checks for a missing activity or focused view, so calling it during detach
        // does not fail.
        hideKeyBoard();
    }

    private void hideKeyBoard(){
        Activity activity = getActivity();
        // The window token comes from the focused view. With no focused view, the hide call is
        // skipped.
        if(activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if(imm != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * An inner class, so it can call queryForLocations on the enclosing fragment.
     */
    class LocationTextWatcher implements TextWatcher{

        private Location.Type type;

        LocationTextWatcher(Location.Type type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            // Each finished edit sends the whole text, including an empty one. For example, typing
            // "Ber" one letter at a time sends three queries: "B", "Be" and "Ber".
            queryForLocations(s.toString(), type);
        }
    }



}
