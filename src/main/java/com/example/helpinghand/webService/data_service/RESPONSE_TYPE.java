/*
 * Names which of the two JSON reply shapes a request expects.
 */
package com.example.helpinghand.webService.data_service;

/**
 * The shape of a Volley reply: a JSON object (JsonObjectRequest) or a JSON array (CustomRequest).
 */
public enum RESPONSE_TYPE {
	JSON_OBJECT, JSON_ARRAY
}
