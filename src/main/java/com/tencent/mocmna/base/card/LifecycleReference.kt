/*
 * A bound, zero-argument function object that returns the lifecycle of the MnaBaseListActivity it
 * was built with. getOwner, name and getSignature describe getLifecycle as the member it refers
 * to, for reflection and equality checks.
 */
package com.tencent.mocmna.base.card

import android.arch.lifecycle.Lifecycle

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class LifecycleReference(activity: MnaBaseListActivity) : FunctionReference(0, activity), Function0<Lifecycle> {
    override fun invoke(): Lifecycle {
        return (receiver as MnaBaseListActivity).lifecycle
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(MnaBaseListActivity::class.java)
    }

    override val name: String
        get() = "getLifecycle"

    override fun getSignature(): String {
        return "getLifecycle()Landroid/arch/lifecycle/Lifecycle;"
    }
}
