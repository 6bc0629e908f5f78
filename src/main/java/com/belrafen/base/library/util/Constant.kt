/*
 * Declares compile-time constants: an integer app type and two string identifiers, inlined by the
 * compiler wherever they are referenced.
 */
package com.belrafen.base.library.util

object Constant {
    const val APP_TYPE = 1

    const val ALI_UID = "YOUR_ALI_UID"

    const val APP_KEY = "MPCtpENpIsWnuA3dukjfOAe86h2wbosctHdGEBw2m7VtLSrrHOHNxWK3ee9J6j1dJNcW7SIrc4WUUdJnDw61iJqfObOPau0HqfN7rnHETgnN90a-rku8RrAQKL0J2Of36hJEJMWEiJtkQk1ExOnKab=="
}
