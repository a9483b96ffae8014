package com.melvania.arba.utils.ext

import n.j_2
import n.t

/**
 * If f() holds, a() must be non-null or !! throws; otherwise j_2 wrapping this is thrown.
 */
fun <T> t<T>.bodyOrError(): T {
    if (f()) return a()!!
    else throw j_2(this)
}
