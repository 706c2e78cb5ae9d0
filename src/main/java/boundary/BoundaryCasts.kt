/*
 * Turns an object handed across the WebView boundary into the support library's interface.
 */
package boundary

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import java.lang.reflect.InvocationHandler

object BoundaryCasts {
    fun <T> cast(type: Class<T>, value: Any?): T? =
        BoundaryInterfaceReflectionUtil.castToSuppLibClass(type, value as InvocationHandler?)
}
