package app.ads.lifecycle

import kotlin.random.Random

object RequestCodeGenerator : () -> Int {
    override fun invoke(): Int {
        // Codes are drawn from the range above the lower 16 bits
        return Random.nextInt(Int.MAX_VALUE - 0xFFFF) + 0x10000
    }
}
