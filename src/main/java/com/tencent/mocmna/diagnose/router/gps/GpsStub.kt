/*
 * Declares an empty class with no members, state or behavior.
 */
package com.tencent.mocmna.diagnose.router.gps

class GpsStub
