/*
 * Empty request class; Gson writes it as an empty JSON object.
 */
package com.example.helpinghand.retrofit.model

class GetPaymentAndContactInfoRequest {
}
