package com.melvania.arba.api.responses

import com.melvania.arba.api.models.CompanyServiceModel

import g.i.c.x.c

class CompanyServicesResponse {
    @c("services")
    var services: List<CompanyServiceModel>? = null
}
