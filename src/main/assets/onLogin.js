(function(){window.dispatchEvent(new CustomEvent("nativeLoginStarted",{detail:"external browser"}));})();
