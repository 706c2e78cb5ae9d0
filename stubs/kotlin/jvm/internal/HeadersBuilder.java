/*
 * Stand-in for a headers builder: it holds header names and values, alternating.
 */
package kotlin.jvm.internal;

import java.util.ArrayList;

public final class HeadersBuilder {
    public final ArrayList<String> namesAndValues = new ArrayList<>();
}
