package typeface

import android.graphics.Typeface

/** A font request's outcome: result 0 is success, any other value the failure reason. */
class TypefaceResult(val typeface: Typeface, val result: Int)
