/*
 * Declares an empty package-private class with no members.
 */
package com.lanvelor.fnsdk.core.commonweb.policy;

class PolicyPlaceholder {
}
