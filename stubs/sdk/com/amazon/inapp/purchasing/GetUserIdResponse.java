// Stand-in for the Amazon In-App Purchasing SDK's GetUserIdResponse (a parameter type only).
package com.amazon.inapp.purchasing;

public class GetUserIdResponse {
}
