/*
 * Declares a member-less class whose instances carry no data.
 */
package com.tencent.mocmna.diagnose.trace

class EmptyTraceMarker
