/*
 * Declares an empty class with no members or behavior.
 */
package com.tencent.mocmna.diagnose.trace

class EmptyTraceHolder {
}
