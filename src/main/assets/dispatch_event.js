(function(){window.dispatchEvent(new CustomEvent("{type}",{detail:"{detail}"}));})();
