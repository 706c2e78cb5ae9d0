/*
 * Stand-in for a headers builder: a holds header names and values, alternating.
 */
package kotlin.jvm.internal;

import java.util.ArrayList;

public final class t_2 {
    public final ArrayList<String> a = new ArrayList<>();
}
