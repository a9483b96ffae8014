package com.melvania.arba.api.responses

import com.melvania.arba.api.models.VehicleContractModel

import g.i.c.x.c

class VehicleContractsResponse {
    @c("service_contracts")
    var serviceContracts: List<VehicleContractModel>? = null
}
