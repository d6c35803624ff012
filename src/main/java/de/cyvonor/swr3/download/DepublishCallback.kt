package de.cyvonor.swr3.download

/**
 * Lets a screen wait until the depublished liked tracks have been removed.
 */
interface DepublishCallback {
  fun registerForDepublish(callback: () -> Unit)
  fun unregisterForDepublish()
}
