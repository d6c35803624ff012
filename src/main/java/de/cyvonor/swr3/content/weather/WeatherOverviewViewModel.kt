/*
 * Hands the repository's weather content block to the UI and forwards refresh requests; it keeps
 * no weather state itself.
 */
package de.cyvonor.swr3.content.weather

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.content.pojo.ContentBlock

import javax.inject.Inject

class WeatherOverviewViewModel(
    application: Application
) : AndroidViewModel(application) {

    @Inject
    lateinit var weatherRepository: WeatherRepository
    lateinit var weatherContentBlockLiveData: LiveData<ContentBlock>

    init {
        // Injection must run first, because the next line reads weatherRepository, which is
        // otherwise uninitialized.
        DaggerWrapper.inject(this)
        weatherContentBlockLiveData = weatherRepository.weatherContentBlock
    }

    fun fetch() {
        weatherRepository.fetch()
    }
}
