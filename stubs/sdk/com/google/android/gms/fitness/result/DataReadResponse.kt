// Stand-in for Google Fit's DataReadResponse (play-services-fitness, not served by the registry):
// the result of a history read. Fit holds no data here, so a response carries nothing.
package com.google.android.gms.fitness.result

class DataReadResponse
