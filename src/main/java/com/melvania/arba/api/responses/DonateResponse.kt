package com.melvania.arba.api.responses

import g.i.c.x.a
import g.i.c.x.c

class DonateResponse
{
    @a
    @c("token")
    var token: String? = null
    @a
    @c("expires_in")
    var expiresIn: Int? = 0
}
