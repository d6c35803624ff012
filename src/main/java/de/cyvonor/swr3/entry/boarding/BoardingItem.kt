/*
 * Open base type for all onboarding page items, which the adapter distinguishes by subclass.
 */
package de.cyvonor.swr3.entry.boarding

open class BoardingItem
