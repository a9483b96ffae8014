/*
 * Mutable holder pairing an integer, initially 0, with a z value, initially SUCCESS.
 */
package com.facebook.c1

class a0 {
    private var a = 0
    private var b: z = z.SUCCESS

    fun a(): Int {
        return a
    }

    fun b(): z {
        return b
    }

    fun c(a: Int) {
        this.a = a
    }

    fun d(b: z) {
        this.b = b
    }
}
