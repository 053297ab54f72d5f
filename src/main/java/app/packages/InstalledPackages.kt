/*
 * Keeps, in input order, the given package names that match a packageName in the package manager's
 * installed-application list, dropping empty names.
 */
package app.packages

import android.content.Context

/**
 * Utilities for checking which packages are installed.
 */
object InstalledPackages {

    /** Returns only the package names of apps actually installed on this device. */
    fun filterInstalled(context: Context, packageNames: Array<String>): Array<String> {
        // Empty input returns EmptyStrings without querying the package manager.
        if (packageNames.isEmpty()) return EmptyStrings
        val installed = context.packageManager.getInstalledApplications(0)
        // For a single name, ["a"] returns ["a"] only if some installed entry has packageName "a".
        return if (packageNames.size == 1) {
            val only = packageNames[0]
            if (only != null && (only != "") && (installed.any { (only == it.packageName) })) {
                arrayOf(packageNames[0])
            } else {
                EmptyStrings
            }
        } else {
            ArrayList<String>().apply {
                for (packageName in packageNames) {
                    // Each occurrence is checked separately, so a repeated installed name appears
                    // once per occurrence.
                    if (packageName != null && (packageName != "") && (installed.any {

                        (packageName == it.packageName)
                    })) {
                        add(packageName)
                    }
                }
            }.toTypedArray()
        }
    }
}
