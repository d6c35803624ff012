/*
 * Image view that holds back an image request until it has a measured width, so ImageLoader
 * receives the view's real measuredWidth. setContent, setCover and setChannel each hand a request
 * to load. The request either runs at once or is parked in loadContent, and onMeasure fires it
 * once the width is above zero. Each request clears itself after running.
 */
package de.cyvonor.swr3.content

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import de.cyvonor.swr3.register.ImageFormat
import de.cyvonor.swr3.register.ImageLoader

class ContentImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

  private var contentWidth = 0
  /**
   * Only the latest pending request is kept, so a second set call before measuring replaces the
   * first.
   */
  private var loadContent: (() -> Unit)? = null

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    contentWidth = measuredWidth

    if (contentWidth > 0) {
      loadContent?.let {
        it.invoke()
      }
    }
  }

  fun setContent(id: String?, format: ImageFormat) {
    load {
      ImageLoader.loadImageByRefInto(this, id, format, contentWidth)
      loadContent = null
    }
  }

  fun setCover(id: String?) {
    load {
      ImageLoader.loadCoverByRefInto(this, id, contentWidth)
      loadContent = null
    }
  }

  fun setChannel(id: String?) {
    load {
      ImageLoader.loadChannelByRefInto(this, id, contentWidth)
      loadContent = null
    }
  }

  // Loads immediately once the width is known, otherwise defers until onMeasure
  private fun load(call: () -> Unit) {
    if (contentWidth > 0) {
      call.invoke()
    }
    else {
      loadContent = call
    }
  }

}
