/*
 * Passes a request to delete all data for one owner to the view model's repository.
 */
package com.example.ui

private suspend fun FellahViewModel.deleteOwnerData(owner: String) = repository.deleteOwnerData(owner)
