/*
 * Holds a list of complaints under the field name complaints.
 */
package com.melvania.arba.api.responses;

import com.melvania.arba.api.models.ComplaintModel;

import java.util.List;

public class ComplaintsResponse {

    public List<ComplaintModel> complaints;

}
