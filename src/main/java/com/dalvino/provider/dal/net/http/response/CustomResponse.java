package com.dalvino.provider.dal.net.http.response;

/**
 * The boutique page's further rows (index_append.php); its callers use it only as a type so far.
 */
public class CustomResponse {
}
