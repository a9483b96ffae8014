package com.melvania.arba.utils.ext

import retrofit2.HttpException
import retrofit2.Response

/**
 * If isSuccessful holds, body() must be non-null or !! throws; otherwise HttpException wrapping this is thrown.
 */
fun <T> Response<T>.bodyOrError(): T {
    if (isSuccessful) return body()!!
    else throw HttpException(this)
}

fun <T> Response<T>.bodyOrThrow(): T = bodyOrError()
