/*
 * Wraps one transfer contract, which is null when the JSON lacks that key or holds null there.
 */
package com.melvania.arba.api.responses

class VehicleTransferResponse(val contract: VehicleTransferContract?)
