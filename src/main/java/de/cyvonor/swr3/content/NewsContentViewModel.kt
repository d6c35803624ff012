package de.cyvonor.swr3.content

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.android.impl.TboApplication.NowContent
import de.cyvonor.swr3.content.pojo.ContentBlock
import de.cyvonor.swr3.content.pojo.ContentBlocks

/**
 * Holder of the View Model of the news, traffic and weather [ContentBlocks] dependent on the order required
 * by the current configuration
 */
class NewsContentViewModel(application: Application) : ContentViewModel(application) {
    /**
     * The latest value from each repository is cached here. It stays null until that repository
     * first emits, and update() leaves out any block that is still null.
     */
    private var newsBlocks: ContentBlocks? = null
    private var trafficBlock: ContentBlock? = null
    private var weatherBlock: ContentBlock? = null
    /**
     * Starts as an empty list, so observers of content get a non-null value before any repository
     * has emitted.
     */
    private val _content = MutableLiveData(ContentBlocks())
    val content: LiveData<ContentBlocks>
        get() = _content


    private val newsContent: LiveData<ContentBlocks>
    private val trafficContent: LiveData<ContentBlock>
    private val weatherContent: LiveData<ContentBlock>

    /**
     * Lets listen to the content without needing an [androidx.lifecycle.LifecycleOwner]
     */
    private val newsObserver = object : Observer<ContentBlocks> {
        // A null emission is ignored, so the last non-null news blocks stay in use.
        override fun onChanged(blocks: ContentBlocks?) {
            if (blocks != null) {
                newsBlocks = blocks
                synchronized(this@NewsContentViewModel) {
                    update()
                }
            }
        }
    }

    /**
     * Lets listen to the content without needing an [androidx.lifecycle.LifecycleOwner]
     */
    private val trafficObserver = object : Observer<ContentBlock> {
        override fun onChanged(block: ContentBlock?) {
            if (block != null) {
                trafficBlock = block
                synchronized(this@NewsContentViewModel) {
                    update()
                }
            }
        }
    }

    /**
     * Lets listen to the content without needing an [androidx.lifecycle.LifecycleOwner]
     */
    private val weatherObserver = object : Observer<ContentBlock> {
        override fun onChanged(block: ContentBlock?) {
            if (block != null) {
                weatherBlock = block
                synchronized(this@NewsContentViewModel) {
                    update()
                }

            }
        }
    }

    init {
        /**
         * Initialize each repository and listen to the data retrieved
         */
        newsContent = contentRepository.newsContent
        // observeForever keeps each observer registered with no LifecycleOwner until it is removed
        // in onCleared.
        newsContent.observeForever(newsObserver)

        trafficContent = trafficRepository.trafficContentBlock
        trafficContent.observeForever(trafficObserver)

        weatherContent = weatherRepository.weatherContentBlock
        weatherContent.observeForever(weatherObserver)

    }

    /**
     * Observers added with observeForever are never removed automatically. Without this, the
     * repositories' LiveData would keep this view model reachable.
     */
    override fun onCleared() {
        super.onCleared()
        newsContent.removeObserver(newsObserver)
        trafficContent.removeObserver(trafficObserver)
        weatherContent.removeObserver(weatherObserver)
    }

    /**
     * Fetch the complete data again
     */
    fun fetch() {
        contentRepository.newsContent
        trafficRepository.fetch()
        weatherRepository.fetch()
        newsWidgetRepository.fetch()
    }

    /**
     * Update the data of this View Model as soon as one of the repositories retrieved data
     */
    private fun update() {
        // The whole list is rebuilt on every emission, in the order given by nowContentOrder. News
        // adds all of its blocks, while traffic and weather add one each. For example, with the
        // order WEATHER, NEWS, two news blocks and no weather yet, the result has 2 entries.
        _content.value = ContentBlocks().apply {
            for (content in TboApplication.instance.nowContentOrder) {
                when(content) {
                    NowContent.NEWS ->{
                        newsBlocks?.let { addAll(it) }
                    }
                    NowContent.TRAFFIC ->{
                        trafficBlock?.let { add(it) }
                    }
                    NowContent.WEATHER ->{
                        weatherBlock?.let { add(it) }
                    }
                    else ->{
                    }
                }
            }
        }
    }
}
