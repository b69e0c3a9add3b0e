/*
 * Orders map entries by the natural string order of their keys; compare casts both arguments to
 * Map.Entry and delegates to compareEntries, which also casts the second key to String.
 */
package com.lanvelor.fnsdk.core.commonweb.captcha;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator implements Comparator {
    public int compareEntries(Map.Entry<String, String> e1, Map.Entry<String, String> e2) {
        Object k1 = e1.getKey();
        Object k2 = e2.getKey();
        return k1.toString().compareTo((String) k2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareEntries((Map.Entry<String, String>)o1, (Map.Entry<String, String>)o2);
    }
}
