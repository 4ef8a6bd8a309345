// Stand-in for Vault's EconomyResponse.
package net.milkbowl.vault.economy;

/**
 * Holds only the success flag; Vault's also carries amount, balance and error.
 */
public record EconomyResponse(boolean transactionSuccess) {
}
