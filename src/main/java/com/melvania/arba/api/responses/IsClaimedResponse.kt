package com.melvania.arba.api.responses

import g.i.c.x.c

class IsClaimedResponse {
    @c("is_claimed")
    var isClaimed = false
}
