/*
 * Supplies the supported feature names, which may be null, together with the statics and converter
 * boundary objects.
 */
package webviewsupport

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

interface SupportProviderFactory {
    fun getSupportedFeatures(): Array<String>?

    fun getStatics(): StaticsBoundaryInterface

    fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface
}
