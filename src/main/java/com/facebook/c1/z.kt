package com.facebook.c1

/**
 * The status a0 holds; a0 starts at SUCCESS.
 */
enum class z {
    SUCCESS
}
