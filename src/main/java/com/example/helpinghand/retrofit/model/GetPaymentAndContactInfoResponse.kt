/*
 * Empty response class; Gson reads no fields from any reply into it.
 */
package com.example.helpinghand.retrofit.model

class GetPaymentAndContactInfoResponse {
}
